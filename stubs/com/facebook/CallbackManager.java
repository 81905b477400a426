// Stand-in for the Facebook SDK's callback manager: routes activity results to the registered dialogs.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** A dialog that answers its request code. */
    interface Receiver {
        void onActivityResult(int resultCode, Intent data);
    }

    /**
     * Stub-only entry point: the real public interface declares just onActivityResult, and
     * receivers register through the SDK's internal implementation.
     */
    void registerReceiver(int requestCode, Receiver receiver);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            Map<Integer, Receiver> receivers = new HashMap<>();
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    Receiver receiver = receivers.get(requestCode);
                    if (receiver == null) {
                        return false;
                    }
                    receiver.onActivityResult(resultCode, data);
                    return true;
                }

                @Override
                public void registerReceiver(int requestCode, Receiver receiver) {
                    receivers.put(requestCode, receiver);
                }
            };
        }
    }
}
