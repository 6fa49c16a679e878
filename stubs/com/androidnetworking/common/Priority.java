// Replacement for Fast Android Networking (not served): request priorities. OkHttp takes requests in order.
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
