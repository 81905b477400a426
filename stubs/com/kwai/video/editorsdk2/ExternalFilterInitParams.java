/* Stand-in for the vendor video editor SDK (editorsdk2): no native engine; see EditorSdk2Utils. */
package com.kwai.video.editorsdk2;

public class ExternalFilterInitParams {
}
