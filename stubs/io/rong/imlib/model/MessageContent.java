/*
 * Stand-in for the RongCloud chat library's MessageContent: what a message carries.
 */
package io.rong.imlib.model;

public abstract class MessageContent {
}
