/*
 * Marker for objects listed as backups of tasks and completions.
 */
package org.fenlario.header.core;

public interface AsyncBackup {
}
