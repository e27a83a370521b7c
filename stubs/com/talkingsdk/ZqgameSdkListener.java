/* Stand-in for the game SDK, which no registry serves: only what the wxapi activities use. */
package com.talkingsdk;

/** The game's callback, handed in with MainApplication.setZqgameSdkListener. */
public interface ZqgameSdkListener {
    void onLoginResult(String loginData);
}
