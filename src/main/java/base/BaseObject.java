package base;

/**
 * Common base of the kernel's helper classes; it declares no members.
 */
public abstract class BaseObject {
}
