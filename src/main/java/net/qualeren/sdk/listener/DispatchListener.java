package net.qualeren.sdk.listener;

import android.os.Bundle;

/**
 * The callback that the add-on answers a request through, with a Bundle.
 */
public interface DispatchListener {

  void onAction(Bundle b);

}
