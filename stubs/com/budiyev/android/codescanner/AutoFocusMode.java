// Stand-in for the budiyev code-scanner auto-focus modes.
package com.budiyev.android.codescanner;

public enum AutoFocusMode {
    SAFE
}
