/*
 * Empty abstract base class that declares no fields, methods or constructors.
 */
package com.s.hr;

public abstract class AudioBase {

}
