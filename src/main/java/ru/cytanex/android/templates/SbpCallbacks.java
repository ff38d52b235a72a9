/*
 * Callback interface with a single onCancel hook for cancellation.
 */
package ru.cytanex.android.templates;

public interface SbpCallbacks {
	 void onCancel();
}
