/*
 * Empty class with no members that PayloadRecorder holds one instance of.
 */
package com.s.json;

public final class NoOp  {

}
