package com.norrivio.rewardapp.utils;

public class Placeholder {
}
