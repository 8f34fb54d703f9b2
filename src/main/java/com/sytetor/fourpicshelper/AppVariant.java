/*
 * Lists the supported word-game variants as enum constants.
 */
package com.sytetor.fourpicshelper;

public enum AppVariant {
	FOUR_PICTURES_ONE_WORD_FREE,
	WHATS_THE_WORD_ITCH_MANIA,
	WHATS_THE_WORD_REDSPELL,
	WHATS_THE_WORD_EMERGING_GAMES,
	WORD4PICS_BRAINVM_GAMES
}
