/*
 * Immutable error value: a code name plus free-text details.
 */
package org.fenlario.header.errorcode;

public record ErrorCode(String code, String details) {
}
