/*
 * Empty class with no fields or methods, passed around only as a frame value.
 */
package cn.garretix;

public class InputFrame {
}
