package com.jalraro.command;

import java.util.List;

/**
 * The definition of a tag in the tag dictionary ({@link ConfigKeys}): its number, name, format
 * (type letters then a length: "n12", "b0-255", "b1:3"), the templates it may sit in, who supplies
 * it and the phases it belongs to.
 */
public class CommandInfo {

    public enum Origin { CARD, TERMINAL }

    public enum Phase { GENERAL, TRANSACTION_PARAMS, DATA_EXCHANGE, CARD_RESPONSE }

    public enum Category { UNKNOWN }

    public enum Scope { UNKNOWN }

    private final int tag;
    private final String name;
    private final String format;
    private final List<Integer> parents;
    private final Origin origin;
    private final Category category;

    public CommandInfo(int tag, String name, String format, List<Integer> parents, Origin origin, List<Phase> phases) {
        this(tag, name, format, parents, origin, (Category) null);
    }

    /** A tag outside the dictionary: nobody is named as its source. */
    public CommandInfo(int tag, String name, String format, List<Integer> parents, Category category, List<Scope> scopes) {
        this(tag, name, format, parents, null, category);
    }

    private CommandInfo(int tag, String name, String format, List<Integer> parents, Origin origin, Category category) {
        this.tag = tag;
        this.name = name;
        this.format = format;
        this.parents = parents;
        this.origin = origin;
        this.category = category;
    }

    public int tag() {
        return tag;
    }

    public int code() {
        return tag;
    }

    public String name() {
        return name;
    }

    public Origin source() {
        return origin;
    }

    public Category category() {
        return category;
    }

    /**
     * The lengths in bytes the format allows, as a format of binary data: numeric digits ("n", "cn")
     * are packed two to a byte, so "n12" allows 6 bytes and "n6-11" 3 to 6.
     */
    public String lengthRange() {
        int digits = 0;
        while (digits < format.length() && Character.isLetter(format.charAt(digits))) {
            digits++;
        }
        String type = format.substring(0, digits);
        String lengths = format.substring(digits);
        if (!type.equals("n") && !type.equals("cn") || lengths.isEmpty()) {
            return "b" + lengths;
        }
        String separator = lengths.contains("-") ? "-" : lengths.contains(":") ? ":" : null;
        if (separator == null) {
            return "b" + (Integer.parseInt(lengths) + 1) / 2;
        }
        String[] bounds = lengths.split(separator);
        return "b" + (Integer.parseInt(bounds[0]) + 1) / 2 + separator + (Integer.parseInt(bounds[1]) + 1) / 2;
    }

    public List<Integer> parentTemplate() {
        return parents;
    }
}
