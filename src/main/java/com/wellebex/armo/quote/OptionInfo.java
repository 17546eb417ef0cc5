/*
 * Immutable holder for an option's exercise price and exercise date as plain ints, set once in the
 * constructor and never checked.
 */
package com.wellebex.armo.quote;

/**
 * 期权的行权价（原始单位，与其他价格一样按价格单位换算）和行权日（yyyyMMdd）
 */
public class OptionInfo {
	private final int exercisePrice;
	private final int optionExerciseDate;

	public OptionInfo(int exercisePrice, int optionExerciseDate) {
		this.exercisePrice = exercisePrice;
		this.optionExerciseDate = optionExerciseDate;
	}

	public int getExercisePrice() {
		return exercisePrice;
	}

	public int getOptionExerciseDate() {
		return optionExerciseDate;
	}
}
