/* Stand-in for the game SDK, which no registry serves: only what the wxapi activities use. */
package com.talkingsdk.models;

public class PayData {
}
