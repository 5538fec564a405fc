package com.norrivio.rewardapp.utils;

/**
 * SessionManager, held by every fragment as its session.
 */
public class SessionManager {
}
