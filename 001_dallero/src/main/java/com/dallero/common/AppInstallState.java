/*
 * Tri-state install flag; UNKNOWN marks a value not yet checked.
 */
package com.dallero.common;

public enum AppInstallState {
    UNKNOWN,
    NOT_INSTALLED,
    INSTALLED
}
