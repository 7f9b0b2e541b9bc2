/*
 * The two kinds of request the quick request dialog can report.
 */
package com.lorverio.rrblood.data.model;

public enum ReceiverDonorRequestType {
    RECEIVER,
    DONOR
}
