// Stand-in for RubberStamp (com.vinaygaba:rubberstamp, not served): where a stamp goes on the base image.
package com.vinaygaba.rubberstamp;

public enum RubberStampPosition {
    BOTTOM_LEFT
}
