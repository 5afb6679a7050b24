/*
 * Applies the item picked in an option dialog to the active audio device, either as the MQA
 * override or as the DoP level, and then pushes the device's audio settings. Any option number
 * other than `OPTION_MQA` is treated as DoP.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * catch the on click event for dialog options in detail view
 *
 */
public final class OptionDialogListener implements DialogInterface.OnClickListener {

  public static final int OPTION_MQA = 0;
  public static final int OPTION_DOP = 1;

  public final int optionId;
  public final AudioDeviceFragment owner;

  public OptionDialogListener( AudioDeviceFragment owner, int paramId ) {
    this.optionId = paramId;
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch( optionId ) {
      case OPTION_MQA :
        // `which` is the index of the picked dialog item, passed on unchanged as the setting
        // value.
        owner.activeDevice.setOverrideMQA(which);
        AudioDeviceFragment.applyAudioParams( owner, owner.activeDevice );
        break;
      case OPTION_DOP :
      default :
        owner.activeDevice.setDopLevel(which);
        AudioDeviceFragment.applyAudioParams( owner, owner.activeDevice );
        break;
    }
  }
}
