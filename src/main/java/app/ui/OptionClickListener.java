package app.ui;

import android.content.DialogInterface;

/**
 * The which argument picks the parameter: 0 sets the max PCM rate, 1 the max DSD, and anything else
 * the max bit depth.
 */
public final class OptionClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final AudioDeviceFragment RefObj;
    public final int[] value;

    public OptionClickListener(AudioDeviceFragment audioDeviceFragment, int[] options, int which) {
        this.index = which; // selects which device parameter is set
        this.RefObj = audioDeviceFragment; // fragment
        this.value = options; // int[] options
    }

    /**
     * The dialog's item position indexes value, so the list items must line up with options. An
     * index out of range throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        switch (index) {
            case 0:
                // set MaxPcm
                int maxPcm = value[i];
                RefObj.activeDevice.setUpnpMaxPCM(maxPcm);
                AudioDeviceFragment.applyAudioParams(RefObj, RefObj.activeDevice);
                return;
            case 1:
                // set MaxDsd
                int maxDsd = value[i];
                RefObj.activeDevice.setUpnpMaxDSD(maxDsd);
                AudioDeviceFragment.applyAudioParams(RefObj, RefObj.activeDevice);
                return;
            default:
                // setMaxBitDepth
                int maxBitDepth = value[i];
                RefObj.activeDevice.setUpnpMaxBitepth(maxBitDepth);
                AudioDeviceFragment.applyAudioParams(RefObj, RefObj.activeDevice);
        }
    }
}
