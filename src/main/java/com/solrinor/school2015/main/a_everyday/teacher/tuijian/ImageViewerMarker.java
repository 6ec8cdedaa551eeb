package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

/**
 * Empty interface with no members; implementing it adds no methods.
 */
public interface ImageViewerMarker {
}
