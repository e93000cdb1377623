/*
 * Fixes the holder types to NativeResponse results and NativeErrorCode failures.
 */
package com.dallero.nativeads.adapter;

import com.dallero.nativeads.NativeErrorCode;
import com.dallero.nativeads.NativeResponse;

public abstract class InstalAdViewHolder extends AdViewHolder<NativeResponse, NativeErrorCode> {
}
