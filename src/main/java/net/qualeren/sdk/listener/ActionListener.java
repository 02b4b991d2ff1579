package net.qualeren.sdk.listener;

import android.os.Bundle;

/**
 * A DispatchListener that the add-on keeps and calls with each action, such as a
 * "mediaplus_action" from its toolbar.
 */
public abstract class ActionListener implements DispatchListener {

  @Override
  public abstract void onAction(Bundle b);

}
