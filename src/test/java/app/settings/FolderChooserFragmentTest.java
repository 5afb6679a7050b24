/*
 * Exercises the folder chooser in both its modes against the player. Picking a folder adds a
 * library folder, whose row then offers resync and removal. Picking a target folder and typing a
 * new file name writes a library backup, which is then imported back. Each test walks through
 * Settings, Library, the chooser activity and back, waiting on the player's folders, files or
 * request log after each step. Two helpers look inside views: one finds the name dialog's text
 * field, the other reads the settings adapter's folder flags.
 */
package app.settings;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsLocalFolder;
import com.peldelin.aremote.appv2.settingsv2.FolderChooserActivityV2;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The library's folders chosen in the folder chooser, and its backups chosen in its file mode. */
@RunWith(RobolectricTestRunner.class)
public class FolderChooserFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        standIn.stop();
    }

    /**
     * A folder chosen in the chooser becomes a library folder on the player; once the player has
     * read it, it is resynced and then removed through its row's dialog.
     */
    @Test
    public void addResyncAndRemoveAFolder() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        SettingsFragmentTest.openSettings(host, main);
        host.press("Library");
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("/Music"), 5000));
        host.press("Add a folder");
        // The chooser runs as its own activity, and follow waits up to 5 seconds for it to start
        // before its rows are pressed.
        host.follow(FolderChooserActivityV2.class, 5000);
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("Incoming"), 5000));
        host.press("Incoming");
        // Field Recordings appearing shows that Incoming was opened, so the choose button picks
        // Incoming itself.
        assertTrue(host.waitFor(() -> AppHost.texts().contains("Field Recordings"), 5000));
        host.press(AppHost.context().getString(R.string.v2_folder_choose));
        // The player keeps the folder under its absolute path with a leading slash.
        assertTrue(host.waitFor(() -> standIn.getLibraryFolders().contains("/Incoming"), 5000));
        SettingsTabFragment tab = SettingsFragmentTest.shownTab(main);
        // The row can show before the player has read the folder, so resync is pressed only once
        // the adapter's folder reports sync enabled.
        assertTrue(host.waitFor(() -> host.row(tab.mList, "/Incoming") != null && syncable(tab, "/Incoming"), 5000));
        // tapRow opens the row's dialog and press picks its entry.
        host.tapRow(tab.mList, "/Incoming").press("Resync");
        assertTrue(host.waitFor(() -> standIn.getRequestLog().stream().anyMatch(line -> line.contains("POST /settings/local/resyncfolder -> HTTP/1.1 200")), 5000));
        host.tapRow(tab.mList, "/Incoming").press("Remove");
        // Remove is pressed a second time, in the dialog the first press opens.
        host.press("Remove");
        assertTrue(host.waitFor(() -> !standIn.getLibraryFolders().contains("/Incoming"), 5000));
        assertTrue(host.waitFor(() -> host.row(tab.mList, "/Incoming") == null, 5000));
    }

    /** The library is backed up into a new file and imported again, both through the chooser's file mode. */
    @Test
    public void backUpAndImportTheLibrary() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        SettingsFragmentTest.openSettings(host, main);
        host.press("Library");
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("/Music"), 5000));
        host.press("Back up the library");
        host.follow(FolderChooserActivityV2.class, 5000);
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("Backups"), 5000));
        host.press("Backups");
        assertTrue(host.waitFor(() -> AppHost.texts().contains("library-2024.peldelin_bck"), 5000));
        host.press(AppHost.context().getString(R.string.v2_folder_newfile));
        // The name dialog is the last window opened, and its text field is found by walking that
        // window's views. The saved file gets .peldelin_bck appended to the typed name, as the
        // check below expects.
        editText(AppHost.windows().get(AppHost.windows().size() - 1)).setText("mine");
        host.press(AppHost.context().getString(R.string.OK));
        assertTrue(host.waitFor(() -> standIn.getFiles().containsKey("/Backups/mine.peldelin_bck"), 5000));
        host.press("Import a backup");
        host.follow(FolderChooserActivityV2.class, 5000);
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("Backups"), 5000));
        host.press("Backups");
        assertTrue(host.waitFor(() -> AppHost.texts().contains("mine.peldelin_bck"), 5000));
        // Picking the backup file itself, not a folder, is what starts the import.
        host.press("mine.peldelin_bck");
        assertTrue(host.waitFor(() -> standIn.getRequestLog().stream().anyMatch(line -> line.contains("POST /settings/local/import -> HTTP/1.1 200")), 5000));
    }

    /**
     * Depth-first search, in child order, for the first EditText at or under the view. Returns
     * null when the tree has none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the tab's folder can be synced (the player is not busy with it), as its dialog offers. */
    private static boolean syncable(SettingsTabFragment tab, String path) {
        // Treats every adapter item as a SettingsItem and skips those without local folders; the
        // first folder with a matching path decides. A path not yet listed yields false, so the
        // wait that calls this keeps polling.
        for (Object item : tab.settingsAdapter.items) {
            List<SettingsLocalFolder> folders = ((SettingsItem) item).getLocalFolders();
            if (folders != null) for (SettingsLocalFolder f : folders) if (path.equals(f.getPath())) return f.getSyncEnabled();
        }
        return false;
    }
}
