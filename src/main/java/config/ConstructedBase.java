package config;

/**
 * Base of the classes a constructed data object is read into; TlvCodec.deserialize decodes fields of
 * a type directly extending it recursively.
 */
public abstract class ConstructedBase {
}
