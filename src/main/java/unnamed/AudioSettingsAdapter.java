/*
 * Feeds a RecyclerView with the audio settings screen built from one SettingsAudioItems snapshot.
 * The rows are a lock row that exists only when exclusive access is present, then titled rows for
 * audio output, computer and processing path, then each processing-path section as a title row
 * followed by one row per audio process. getItemCount, getItemViewType and onBindViewHolder all
 * add one to the position when exclusive access is absent, so the fixed rows keep the same
 * adjusted indices 0 to 5. Rows past index 5 go through mapPosition to find their section and
 * step. onCreateViewHolder builds holders from the view type that getItemViewType chose, and taps
 * go out through ClickDispatcher2 and ClickHandler.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.managers.SettingsStore;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsAudioItems;
import com.peldelin.aremote.appv2.remote.websocket.model.ComputerLoad;

import app.settings.AudioSettingsFragment;
import androidx.recyclerview.widget.RecyclerView;
import theme.ThemeUtils;

import java.util.Iterator;
import java.util.List;

public final class AudioSettingsAdapter extends RecyclerView.Adapter {

    // region INSTANCE
    public final MarkerInterface listener;
    public ComputerLoad computerLoad;
    /**
     * Read again by every count, type and bind call, so the rows follow whatever value is current.
     * When it is null the adapter reports five rows (six minus the lock row), and all their texts
     * are null.
     */
    public SettingsAudioItems settings;
    /**
     * Overwritten each time the computer row is bound, so it refers to the last holder bound
     * there. It becomes null if that row's holder is not a LoadViewHolder.
     */
    public LoadViewHolder computerHolder;

    // endregion

    // region Constructor
    public AudioSettingsAdapter(SettingsAudioItems settings, AudioSettingsFragment listener) {
        super();
        this.settings = settings;
        this.listener = listener;
    }

    // endregion

    // region Public methods

    /**
     * Maps a position past the fixed rows to (section index, step number),
     * where step number 0 is the section title and steps start at 1.
     */
    public final kotlin.Pair mapPosition(int position) {
        SettingsAudioItems settings = this.settings;
        // The effectivePosition computed below equals the adjusted position minus 6, so 0 is the
        // first section title. With exclusive access, position 6 gives 6 - 5 + 0 - 1 = 0; without
        // it the rows move up by one, and position 5 gives 5 - 5 + 1 - 1 = 0.
        List<SettingsAudioItems.ProcessingPath.ProcessingPathItem> processingPath = null;
        // Six fixed rows precede the processing path.
        // If no exclusive access is used, there is one less item.
        int effectivePosition = position - 5 + ((settings != null ? settings.getExclusiveAccess() : null) == null ? 1 : 0) - 1;
        // If the settings object, the processing path or its step list is missing, processingPath
        // stays null and the method returns (0, 0).
        SettingsAudioItems currentSettings = this.settings;
        if (currentSettings != null) {
            SettingsAudioItems.ProcessingPath path = currentSettings.getProcessingPath();
            if (path != null) {
                processingPath = path.getSteps();
            }
        }
        if (processingPath != null) {
            Iterator<SettingsAudioItems.ProcessingPath.ProcessingPathItem> iterator = processingPath.iterator();
            int sectionPosition = 0;
            int stepPosition;
            // Each section spans one title row plus one row per step, and effectivePosition is
            // reduced by that span until it falls inside a section. Example with sections of 2 and
            // 1 steps: effective 2 returns (0, 2); effective 3 is not below 3, so it drops to 0 in
            // the next pass and returns (1, 0).
            while (iterator.hasNext()) {
                int nextSection = sectionPosition + 1;
                SettingsAudioItems.ProcessingPath.ProcessingPathItem section = iterator.next();
                // effectivePosition is relative to the current section's title
                stepPosition = 0;
                if (effectivePosition == stepPosition) {
                    return new kotlin.Pair(sectionPosition, 0);
                }
                stepPosition++;
                List<SettingsAudioItems.ProcessingPath.ProcessingPathItem.AudioProcess> steps = section.getSteps();
                // Values from 1 to the step count lie inside this section. The returned step
                // number is effectivePosition itself, one higher than the index into the steps
                // list. A null step list counts as zero steps, so that section has only its title
                // row.
                if (effectivePosition < (steps != null ? steps.size() : 0) + stepPosition) {
                    return new kotlin.Pair(sectionPosition, effectivePosition);
                }
                List<SettingsAudioItems.ProcessingPath.ProcessingPathItem.AudioProcess> remainingSteps = section.getSteps();
                // Uses the same span, size plus one for the title, as getItemCount, so the two
                // methods agree on where each section starts.
                effectivePosition -= (remainingSteps != null ? remainingSteps.size() : 0) + 1;
                sectionPosition = nextSection;
            }
            // Reached only when the position lies past the last row; such a position, like the
            // no-path case, maps to the title of section 0.
            return new kotlin.Pair(0, 0);
        }
        return new kotlin.Pair(0, 0);
    }
    // endregion

    // region Adapter implementation
    @Override
    public final int getItemCount() {
        SettingsAudioItems settings = this.settings;
        SettingsAudioItems.ProcessingPath processingPath;
        List<SettingsAudioItems.ProcessingPath.ProcessingPathItem> steps;
        if (settings != null && (processingPath = settings.getProcessingPath()) != null) {
            steps = processingPath.getSteps();
        } else {
            steps = null;
        }
        int items = 0;
        if (steps != null) {
            // Each section adds its title row plus its steps; a null step list adds only the
            // title.
            for (SettingsAudioItems.ProcessingPath.ProcessingPathItem item : steps) {
                List<SettingsAudioItems.ProcessingPath.ProcessingPathItem.AudioProcess> itemSteps = item.getSteps();
                items += (itemSteps != null ? itemSteps.size() : 0) + 1;
            }
        }
        SettingsAudioItems currentSettings = this.settings;
        // Example: with exclusive access present and sections of 2 and 1 steps, the count is 6 + 0
        // + 5 = 11 rows. Without exclusive access the lock row is dropped, and the same path gives
        // 10.
        return 6 + ((currentSettings != null ? currentSettings.getExclusiveAccess() : null) == null ? -1 : 0) + items;
    }

    @Override
    public final int getItemViewType(int position) {
        SettingsAudioItems settings = this.settings;
        // Adding one when exclusive access is absent turns position 0 into index 1, the audio
        // output title, so case 0 is reached only when the lock row exists. Indices 1, 3 and 5 are
        // the section title rows that share type 2.
        switch (position + ((settings != null ? settings.getExclusiveAccess() : null) == null ? 1 : 0)) {
            case 0:
                // exclusive access lock
                return 1;
            case 1:
                return 2;
            case 2:
                // audio output
                return 3;
            case 3:
                return 2;
            case 4:
                // computer
                return 4;
            case 5:
                return 2;
            // Positions past the fixed rows ask mapPosition: step 0 is a section title (type 5),
            // and any other step is a process row (type 6).
            default:
                // subsection title or audio process
                if (((Number) mapPosition(position).getSecond()).intValue() == 0) {
                    return 5;
                }
                return 6;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch below also tests the concrete holder class and leaves the row untouched when
        // it does not match.
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        SettingsAudioItems settings = this.settings;
        SettingsAudioItems.ExclusiveAccess access = settings != null ? settings.getExclusiveAccess() : null;
        // Uses the same shift as getItemViewType, so adjusted values 0 to 5 are the fixed rows and
        // larger values belong to the processing path.
        int adjustedPosition = position + (access == null ? 1 : 0);
        int viewType = getItemViewType(position);
        if (adjustedPosition <= 5) {
            switch (viewType) {
                case 1: {
                    InfoViewHolder infoHolder = baseHolder instanceof InfoViewHolder ? (InfoViewHolder) baseHolder : null;
                    if (infoHolder != null) {
                        infoHolder.unbind();
                        infoHolder.itemView.getContext();
                        AudioSettingsAdapter control = infoHolder.owner;
                        SettingsAudioItems titleSettings = control.settings;
                        SettingsAudioItems.ExclusiveAccess titleAccess = titleSettings != null ? titleSettings.getExclusiveAccess() : null;
                        // Both the title and the informative text come from the exclusive access
                        // entry; a missing entry leaves both texts null.
                        infoHolder.label.setText(titleAccess != null ? titleAccess.getTitle() : null);
                        SettingsAudioItems infoSettings = control.settings;
                        SettingsAudioItems.ExclusiveAccess infoAccess = infoSettings != null ? infoSettings.getExclusiveAccess() : null;
                        infoHolder.infoView.setText(infoAccess != null ? infoAccess.getInformativeText() : null);
                        // The lock button sends action code 3, the output row sends 0 and 1, and
                        // the computer row sends 2, all with this adapter's owner.
                        infoHolder.actionButton.setOnClickListener(new ClickDispatcher2(control, 3));
                    }
                    break;
                }
                case 2: {
                    SettingsAudioItems currentSettings = this.settings;
                    // titlePosition repeats adjustedPosition. The values 1, 3 and 5 pick the audio
                    // device, computer and processing path titles, and a missing object leaves the
                    // title null.
                    int titlePosition = position + ((currentSettings != null ? currentSettings.getExclusiveAccess() : null) == null ? 1 : 0);
                    String title = null;
                    if (titlePosition == 1) {
                        SettingsAudioItems.SettingsAudioDevice audioDevice;
                        if (this.settings != null && (audioDevice = this.settings.getAudioDevice()) != null) {
                            title = audioDevice.getTitle();
                        }
                    } else if (titlePosition == 3) {
                        SettingsAudioItems.Computer computer;
                        if (this.settings != null && (computer = this.settings.getComputer()) != null) {
                            title = computer.getTitle();
                        }
                    } else if (titlePosition == 5) {
                        SettingsAudioItems.ProcessingPath processingPath;
                        if (this.settings != null && (processingPath = this.settings.getProcessingPath()) != null) {
                            title = processingPath.getTitle();
                        }
                    }
                    LabelViewHolder labelHolder = baseHolder instanceof LabelViewHolder ? (LabelViewHolder) baseHolder : null;
                    if (labelHolder != null) {
                        labelHolder.unbind();
                        labelHolder.itemView.getContext();
                        labelHolder.label.setText(title);
                    }
                    break;
                }
                case 3: {
                    AudioPlaybackViewHolder audioHolder = baseHolder instanceof AudioPlaybackViewHolder ? (AudioPlaybackViewHolder) baseHolder : null;
                    if (audioHolder != null) {
                        SettingsAudioItems currentSettings = this.settings;
                        SettingsAudioItems.SettingsAudioDevice audio = currentSettings != null ? currentSettings.getAudioDevice() : null;
                        audioHolder.unbind();
                        View itemView = audioHolder.itemView;
                        itemView.getContext();
                        audioHolder.valueView.setText(audio != null ? audio.getName() : null);
                        View playWithView = audioHolder.playWithView;
                        // The second view is shown only when the device has a certified icon, and
                        // it carries its own action code 1 next to the row's code 0.
                        playWithView.setVisibility((audio != null ? audio.getCertifiedIcon() : null) != null ? View.VISIBLE : View.GONE);
                        AudioSettingsAdapter owner = audioHolder.owner;
                        itemView.setOnClickListener(new ClickDispatcher2(owner, 0));
                        playWithView.setOnClickListener(new ClickDispatcher2(owner, 1));
                    }
                    break;
                }
                case 4: {
                    // Assigned before the type check below, so the field becomes null when this
                    // row's holder is not a LoadViewHolder.
                    computerHolder = baseHolder instanceof LoadViewHolder ? (LoadViewHolder) baseHolder : null;
                    LoadViewHolder loadHolder = baseHolder instanceof LoadViewHolder ? (LoadViewHolder) baseHolder : null;
                    if (loadHolder != null) {
                        SettingsAudioItems currentSettings = this.settings;
                        SettingsAudioItems.Computer computer = currentSettings != null ? currentSettings.getComputer() : null;
                        loadHolder.unbind();
                        View itemView = loadHolder.itemView;
                        itemView.getContext();
                        // The heading is the device name from SettingsStore, not the computer's
                        // title, which is shown on the section row above it.
                        String deviceName = SettingsStore.instance.getDeviceName();
                        loadHolder.title.setText(deviceName);
                        loadHolder.cpuView.setText(computer != null ? computer.getCpuLabel() : null);
                        loadHolder.ramView.setText(computer != null ? computer.getRamLabel() : null);
                        loadHolder.bindActions();
                        itemView.setOnClickListener(new ClickDispatcher2(loadHolder.owner, 2));
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            // Past the fixed rows, section holds the step number from mapPosition and path holds
            // the section index.
            kotlin.Pair mappedPosition = mapPosition(position);
            Number section = (Number) mappedPosition.getSecond();
            Object path = mappedPosition.getFirst();
            if (section.intValue() == 0) {
                SettingsAudioItems currentSettings = this.settings;
                SettingsAudioItems.ProcessingPath processingPath;
                List<SettingsAudioItems.ProcessingPath.ProcessingPathItem> steps;
                SettingsAudioItems.ProcessingPath.ProcessingPathItem item;
                String label;
                // A null path, list or entry leaves the label null. For any position below
                // getItemCount, the index from mapPosition comes from walking this same list.
                if (currentSettings != null && (processingPath = currentSettings.getProcessingPath()) != null
                        && (steps = processingPath.getSteps()) != null
                        && (item = steps.get(((Number) path).intValue())) != null) {
                    label = item.getTitle();
                } else {
                    label = null;
                }
                LabelViewHolder labelHolder = baseHolder instanceof LabelViewHolder ? (LabelViewHolder) baseHolder : null;
                if (labelHolder != null) {
                    labelHolder.unbind();
                    labelHolder.itemView.getContext();
                    labelHolder.label.setText(label);
                }
            } else {
                SettingsAudioItems currentSettings = this.settings;
                if (currentSettings != null) {
                    SettingsAudioItems.ProcessingPath processingPath = currentSettings.getProcessingPath();
                    if (processingPath != null) {
                        List<SettingsAudioItems.ProcessingPath.ProcessingPathItem> steps = processingPath.getSteps();
                        SettingsAudioItems.ProcessingPath.ProcessingPathItem item;
                        List<SettingsAudioItems.ProcessingPath.ProcessingPathItem.AudioProcess> processSteps;
                        if (steps != null && (item = steps.get(((Number) path).intValue())) != null) {
                            processSteps = item.getSteps();
                        } else {
                            processSteps = null;
                        }
                        SettingsAudioItems.ProcessingPath.ProcessingPathItem.AudioProcess process =
                                processSteps != null ? processSteps.get(section.intValue() - 1) : null;
                        // -1 for the first step, 1 for the last one, 0 in between
                        int location;
                        // A single-step section gets -1 here, because the first-step test runs
                        // before the last-step test, so it takes the top background and no
                        // divider. Example with three steps: step 1 gives -1, step 2 (index 1,
                        // last index 2) gives 0, and step 3 gives 1.
                        if (section.intValue() - 1 == 0) {
                            location = -1;
                        } else {
                            int pathStepsCount = processSteps != null ? processSteps.size() : 0;
                            location = section.intValue() - 1 == pathStepsCount - 1 ? 1 : 0;
                        }
                        if (process != null) {
                            AudioProcessViewHolder processHolder = baseHolder instanceof AudioProcessViewHolder ? (AudioProcessViewHolder) baseHolder : null;
                            if (processHolder != null) {
                                processHolder.unbind();
                                View itemView = processHolder.itemView;
                                Context context = itemView.getContext();
                                processHolder.title.setText(process.getTitle());
                                String format = process.getFormat();
                                // Line breaks are flattened so each text stays on one line: in the
                                // format they become spaces, and in the summary they become a
                                // spaced dash.
                                processHolder.formatView.setText(format != null ? kotlin.text.StringsKt.replace(format, "\n", " ", false) : null);
                                String summary = process.getSummary();
                                processHolder.summaryView.setText(summary != null ? kotlin.text.StringsKt.replace(summary, "\n", " - ", false) : null);
                                View background = processHolder.background;
                                if (location == -1) {
                                    background.setBackgroundResource(R.drawable.v2_settingsv2_audio_process_bkg_top);
                                } else if (location == 1) {
                                    background.setBackgroundResource(R.drawable.v2_settingsv2_audio_process_bkg_bottom);
                                } else {
                                    // Middle rows use the theme's menu bar color in place of a
                                    // drawable.
                                    background.setBackgroundColor(ThemeUtils.getColorFromAttr(
                                            context,
                                            R.attr.v2ColorMenuBarBackground));
                                }
                                // The divider is hidden only on the first process of a section.
                                processHolder.divider.setVisibility(location != -1 ? View.VISIBLE : View.GONE);
                                // The click carries the whole processing path and the tapped
                                // process, with kind 0.
                                itemView.setOnClickListener(
                                        new ClickHandler(
                                                processHolder.owner,
                                                processingPath,
                                                process,
                                                0));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder holder;
        // Types 2 and 5 both make a LabelViewHolder, one with the section-title layout and one
        // with the subsection layout. Any unknown type falls back to a LabelViewHolder over a list
        // item layout. Types 1, 3, 4 and 6 receive this adapter in their constructor.
        switch (viewType) {
            case 1: {
                // The row is inflated with the parent for its layout params but is not attached,
                // because RecyclerView attaches rows itself.
                View view = inflater.inflate(R.layout.v2_settingsv2_audio_lock, parent, false);
                holder = new InfoViewHolder(this, view);
                break;
            }
            case 2: {
                View view = inflater.inflate(R.layout.v2_settingsv2_audio_section_title, parent, false);
                holder = new LabelViewHolder(view);
                break;
            }
            case 3: {
                View view = inflater.inflate(R.layout.v2_settingsv2_audio_output, parent, false);
                holder = new AudioPlaybackViewHolder(this, view);
                break;
            }
            case 4: {
                View view = inflater.inflate(R.layout.v2_settingsv2_audio_computer, parent, false);
                holder = new LoadViewHolder(this, view);
                break;
            }
            case 5: {
                View view = inflater.inflate(R.layout.v2_settingsv2_audio_subsection, parent, false);
                holder = new LabelViewHolder(view);
                break;
            }
            case 6: {
                View view = inflater.inflate(R.layout.v2_settingsv2_audio_process, parent, false);
                holder = new AudioProcessViewHolder(this, view);
                break;
            }
            default: {
                View view = inflater.inflate(R.layout.v2_list_local_folder_item, parent, false);
                holder = new LabelViewHolder(view);
                break;
            }
        }
        return holder;
    }

    // endregion
}
