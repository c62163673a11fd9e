package com.kq.atad.ads.reward;

/**
 * The scan scene's reward ad, handed to the result page when its state changes.
 */
public class RewardAdController {
}
