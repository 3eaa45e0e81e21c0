package org.fenlario.header.core;

/**
 * Marks what an async call must fail when its body throws.
 */
public interface AsyncBackup {
}
