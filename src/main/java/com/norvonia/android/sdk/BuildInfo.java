/*
 * Holds a single static integer recording the SDK build revision.
 */
package com.norvonia.android.sdk;

final class BuildInfo {

    static int SDK_SVN_REVISION = 5504;
}
