/*
 * Declares an interface with no members, so implementing it adds nothing.
 */
package com.garteza.nes.input;

public interface Keycodes {
}
