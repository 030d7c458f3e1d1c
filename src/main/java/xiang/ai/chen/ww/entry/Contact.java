/*
 * Public, mutable fields that the caller fills in directly.
 */
package xiang.ai.chen.ww.entry;

/**
 * Who rides, when the order is for someone else.
 */
public class Contact {
    public String name;
    public String number;
}
