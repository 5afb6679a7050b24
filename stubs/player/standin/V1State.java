// Stand-in for the desktop player (a host program that can't be had here): the v1 part of its state that PlayerState and Library don't hold.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Audio devices and engines, streaming services and their featured views, favourite albums and
 * artists, playlist filters, favourite sort choices. Read and changed under the
 * PlayerState lock.
 */
final class V1State {

    /** One audio output; field names are the v1 wire keys (protocol.md Appendix A, AudioDevice). */
    static final class Device {
        String UID;
        String ModelID;
        String Name;
        int Type;
        int MQA;
        List<Integer> PcmRates;
        List<Integer> DsdRates;
        int DopLevel;
        int OverrideMQA;
        int UPnPMaxPCM;
        int UPnPMaxDSD;
        int UPnPMaxBitepth;
        boolean UPnPNativeDSD;

        Device(String uid, String model, String name, int type, int mqa, List<Integer> pcm, List<Integer> dsd) {
            UID = uid;
            ModelID = model;
            Name = name;
            Type = type;
            MQA = mqa;
            PcmRates = pcm;
            DsdRates = dsd;
        }
    }

    /** A streaming service the player reports; its catalogue is the library under the service's id scheme. */
    static final class Service {
        final String id;
        final String name;
        final boolean loggedIn;

        Service(String id, String name, boolean loggedIn) {
            this.id = id;
            this.name = name;
            this.loggedIn = loggedIn;
        }
    }

    final List<Device> devices = new ArrayList<>(List.of(
            new Device("builtin-output", "standin:builtin", "Built-in Output", 0, 0,
                    List.of(44100, 48000, 88200, 96000), List.of()),
            new Device("usb-dac-1", "standin:usbdac", "Loopback USB DAC", 1, 2,
                    List.of(44100, 48000, 88200, 96000, 176400, 192000, 352800, 384000), List.of(2822400, 5644800)),
            new Device("upnp-living-room", "standin:upnp", "Living Room Renderer", 2, 0,
                    List.of(44100, 48000, 96000, 192000), List.of())));
    /** The preferred (active) device's UID. */
    String activeDevice = "builtin-output";
    final List<String> engines = List.of("Shared", "Exclusive");
    String activeEngine = "Shared";

    final Map<String, Service> services = new LinkedHashMap<>();
    /** "service|featuredType" -> the object type (1, 2, 4, 8) and category chosen on that view. */
    final Map<String, Integer> viewObjectType = new HashMap<>();
    final Map<String, String> viewCategory = new HashMap<>();

    final Set<Long> favoriteAlbums = new HashSet<>();
    final Set<Long> favoriteArtists = new HashSet<>();

    /** container id (playlist id or the library root) -> criteria -> the selected value ids. */
    final Map<String, Map<String, List<String>>> filters = new HashMap<>();

    /** "service|objectType" -> the favourite sort key and direction. */
    final Map<String, String> favoriteSortKey = new HashMap<>();
    final Map<String, Boolean> favoriteSortAscending = new HashMap<>();

    V1State() {
        services.put("standin", new Service("standin", "Stand-in Music", true));
        services.put("loopradio", new Service("loopradio", "Loopback Radio", false));
        favoriteAlbums.add(12L);
        favoriteArtists.add(3L);
        // the smart playlist's rule: the rock tracks
        filters.put("localdb://playlist/5", new LinkedHashMap<>(Map.of("genre.name", new ArrayList<>(List.of("Rock")))));
    }

    Device device(String uid) {
        for (Device d : devices) if (d.UID.equals(uid)) return d;
        return null;
    }
}
