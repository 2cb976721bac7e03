/*
 * Holds a fixed schedule of seven opponents for each of 24 countries and tracks campaign progress
 * in the "FF16CampaignPrefs" preferences. Callers look up the opponent for a fixture index with
 * getFixtureForCountry. resetStreakIfGameWasInProgressButQuit rolls the stored fixture index back
 * to the start when a campaign match was left unfinished. The opponent table is built once in a
 * static initialiser and is only read afterwards, so lookups need no setup call.
 */
package com.pelvaro.flipperfootballfree.platform;

import com.pelvaro.flipperfootballfree.world.ECountry;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.HashMap;
import java.util.Map;

public class CampaignModeHelper {

	/**
	 * Maps a country to its ordered opponent list. Every array has exactly seven entries, so valid
	 * fixture indices run from 0 to 6. The map is mutable but is only written in the static block
	 * below.
	 */
	private static final Map<ECountry, ECountry[]> countryOpponents = new HashMap<ECountry, ECountry[]>();

	static {
		// In each list the first three entries are the other members of a set of four countries
		// that name each other in those slots, for example Albania, France, Romania and
		// Switzerland; entries 3 to 6 follow them. Keep that symmetry and the length of seven when
		// editing a list.
		countryOpponents.put(ECountry.ALBANIA, new ECountry[] { ECountry.SWITZERLAND, ECountry.FRANCE, ECountry.ROMANIA,
				ECountry.UKRAINE, ECountry.RUSSIA, ECountry.GERMANY, ECountry.ENGLAND });
		countryOpponents.put(ECountry.AUSTRIA, new ECountry[] { ECountry.HUNGARY, ECountry.PORTUGAL, ECountry.ICELAND,
				ECountry.BELGIUM, ECountry.ENGLAND, ECountry.SPAIN, ECountry.FRANCE });
		countryOpponents.put(ECountry.BELGIUM, new ECountry[] { ECountry.ITALY, ECountry.REP_IRELAND, ECountry.SWEDEN,
				ECountry.TURKEY, ECountry.GERMANY, ECountry.FRANCE, ECountry.SPAIN });
		countryOpponents.put(ECountry.CROATIA, new ECountry[] { ECountry.TURKEY, ECountry.CZECH, ECountry.SPAIN, ECountry.REP_IRELAND,
				ECountry.RUSSIA, ECountry.PORTUGAL, ECountry.GERMANY });
		countryOpponents.put(ECountry.CZECH, new ECountry[] { ECountry.SPAIN, ECountry.CROATIA, ECountry.TURKEY, ECountry.REP_IRELAND,
				ECountry.RUSSIA, ECountry.ENGLAND, ECountry.FRANCE });
		countryOpponents.put(ECountry.ENGLAND, new ECountry[] { ECountry.RUSSIA, ECountry.WALES, ECountry.SLOVAKIA, ECountry.CZECH,
				ECountry.BELGIUM, ECountry.SPAIN, ECountry.GERMANY });
		countryOpponents.put(ECountry.FRANCE, new ECountry[] { ECountry.ROMANIA, ECountry.ALBANIA, ECountry.SWITZERLAND,
				ECountry.UKRAINE, ECountry.RUSSIA, ECountry.GERMANY, ECountry.ENGLAND });
		countryOpponents.put(ECountry.GERMANY, new ECountry[] { ECountry.UKRAINE, ECountry.POLAND, ECountry.NOR_IRELAND,
				ECountry.WALES, ECountry.BELGIUM, ECountry.FRANCE, ECountry.ENGLAND });
		countryOpponents.put(ECountry.HUNGARY, new ECountry[] { ECountry.AUSTRIA, ECountry.ICELAND, ECountry.PORTUGAL, ECountry.SWEDEN,
				ECountry.ENGLAND, ECountry.SPAIN, ECountry.ITALY });
		countryOpponents.put(ECountry.ICELAND, new ECountry[] { ECountry.PORTUGAL, ECountry.HUNGARY, ECountry.AUSTRIA, ECountry.ITALY,
				ECountry.ENGLAND, ECountry.SPAIN, ECountry.FRANCE });
		countryOpponents.put(ECountry.ITALY, new ECountry[] { ECountry.BELGIUM, ECountry.SWEDEN, ECountry.REP_IRELAND, ECountry.CROATIA,
				ECountry.GERMANY, ECountry.FRANCE, ECountry.ENGLAND });
		countryOpponents.put(ECountry.NOR_IRELAND, new ECountry[] { ECountry.POLAND, ECountry.UKRAINE, ECountry.GERMANY, ECountry.WALES,
				ECountry.BELGIUM, ECountry.FRANCE, ECountry.ENGLAND });
		countryOpponents.put(ECountry.POLAND, new ECountry[] { ECountry.NOR_IRELAND, ECountry.GERMANY, ECountry.UKRAINE, ECountry.WALES,
				ECountry.BELGIUM, ECountry.FRANCE, ECountry.PORTUGAL });
		countryOpponents.put(ECountry.PORTUGAL, new ECountry[] { ECountry.ICELAND, ECountry.AUSTRIA, ECountry.HUNGARY, ECountry.BELGIUM,
				ECountry.ENGLAND, ECountry.SPAIN, ECountry.GERMANY });
		countryOpponents.put(ECountry.REP_IRELAND, new ECountry[] { ECountry.SWEDEN, ECountry.BELGIUM, ECountry.ITALY, ECountry.CROATIA,
				ECountry.GERMANY, ECountry.FRANCE, ECountry.ENGLAND });
		countryOpponents.put(ECountry.ROMANIA, new ECountry[] { ECountry.FRANCE, ECountry.SWITZERLAND, ECountry.ALBANIA,
				ECountry.UKRAINE, ECountry.RUSSIA, ECountry.GERMANY, ECountry.ENGLAND });
		countryOpponents.put(ECountry.RUSSIA, new ECountry[] { ECountry.ENGLAND, ECountry.SLOVAKIA, ECountry.WALES, ECountry.CZECH,
				ECountry.SWEDEN, ECountry.SPAIN, ECountry.GERMANY });
		countryOpponents.put(ECountry.SLOVAKIA, new ECountry[] { ECountry.WALES, ECountry.RUSSIA, ECountry.ENGLAND, ECountry.CZECH,
				ECountry.ITALY, ECountry.SPAIN, ECountry.GERMANY });
		countryOpponents.put(ECountry.SPAIN, new ECountry[] { ECountry.CZECH, ECountry.TURKEY, ECountry.CROATIA, ECountry.REP_IRELAND,
				ECountry.UKRAINE, ECountry.PORTUGAL, ECountry.GERMANY });
		countryOpponents.put(ECountry.SWEDEN, new ECountry[] { ECountry.REP_IRELAND, ECountry.ITALY, ECountry.BELGIUM, ECountry.CZECH,
				ECountry.GERMANY, ECountry.FRANCE, ECountry.ENGLAND });
		countryOpponents.put(ECountry.SWITZERLAND, new ECountry[] { ECountry.ALBANIA, ECountry.ROMANIA, ECountry.FRANCE,
				ECountry.UKRAINE, ECountry.RUSSIA, ECountry.GERMANY, ECountry.ENGLAND });
		countryOpponents.put(ECountry.TURKEY, new ECountry[] { ECountry.CROATIA, ECountry.SPAIN, ECountry.CZECH, ECountry.REP_IRELAND,
				ECountry.POLAND, ECountry.ENGLAND, ECountry.FRANCE });
		countryOpponents.put(ECountry.UKRAINE, new ECountry[] { ECountry.GERMANY, ECountry.NOR_IRELAND, ECountry.POLAND,
				ECountry.WALES, ECountry.BELGIUM, ECountry.FRANCE, ECountry.SPAIN });
		countryOpponents.put(ECountry.WALES, new ECountry[] { ECountry.SLOVAKIA, ECountry.ENGLAND, ECountry.RUSSIA, ECountry.CZECH,
				ECountry.BELGIUM, ECountry.SPAIN, ECountry.ITALY });
	}

	/**
	 * Returns the opponent at position nextFixture in the country's list, or null for a country
	 * with no entry, including null, since HashMap allows a null key lookup. An index outside 0 to
	 * 6 throws ArrayIndexOutOfBoundsException. Example: ENGLAND with nextFixture 4 steps past
	 * RUSSIA, WALES, SLOVAKIA and CZECH and returns BELGIUM.
	 */
	public static ECountry getFixtureForCountry(final ECountry countryForEuro, final int nextFixture) {
		return countryOpponents.containsKey(countryForEuro) ? countryOpponents.get(countryForEuro)[nextFixture] : null;
	}

	public static void resetStreakIfGameWasInProgressButQuit() {
		Preferences myPrefs = Gdx.app.getPreferences("FF16CampaignPrefs");
		// getBoolean returns false when the key was never written, so a fresh install skips the
		// reset.
		boolean inProgress = myPrefs.getBoolean("inProgress");

		if (inProgress) {
			// Sends the campaign back to its first fixture and clears the flag, so the reset
			// happens only once per abandoned match. The flush writes both changes to storage;
			// without it they may not survive the app closing.
			myPrefs.putInteger("nextFixture", 0);
			myPrefs.putBoolean("inProgress", false);
			myPrefs.flush();
		}
	}
}
