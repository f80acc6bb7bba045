/*
 * Declares an empty abstract class with no fields or methods.
 */
package hr.zaldenex.radio.activities;

public abstract class StubActivityD {
}
