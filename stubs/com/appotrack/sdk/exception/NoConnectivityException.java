package com.appotrack.sdk.exception;

import java.io.IOException;

/** Stand-in for the ad tracker SDK's error for a device without network. */
public class NoConnectivityException extends IOException {
}
