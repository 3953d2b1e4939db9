/*
 * Enum with no constants; values() returns an empty array.
 */
package com.tallevo.enums;

public enum OrderType {
	;
}
