// Stand-in for the budiyev code-scanner scan modes.
package com.budiyev.android.codescanner;

public enum ScanMode {
    SINGLE
}
