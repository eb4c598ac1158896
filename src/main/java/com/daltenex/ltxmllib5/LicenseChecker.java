/*
 * Keeps process-wide license state in static fields that validateKey sets and the query methods
 * read. Until a matching key is validated, the state is not licensed, key invalid and
 * non-commercial, so isTrialExpired reports true and isTrial false. printLicenseStatus prints a
 * status banner at most once and never when fully licensed. checkLicense prints it only if
 * markWarned or hideBanner has not been called first. validateKey has to run before checkLicense
 * for a valid key to suppress the banner.
 */
package com.daltenex.ltxmllib5;

import java.util.Date;
import java.util.GregorianCalendar;

class LicenseChecker {
	/**
	 * Set to true only by validateKey for a matching non-trial key, and never set back.
	 */
	private static boolean m_Licensed = false;

	/**
	 * Cleared only when a key matches and, for a trial name, the expiry day has not yet begun.
	 */
	private static boolean m_InvalidKey = true;
	private static GregorianCalendar m_ExpiryDate = null;
	private static boolean m_NonCommercial = true;

	/**
	 * Makes the banner print at most once per process, however often checkLicense is called.
	 */
	private static boolean m_StatusPrinted = false;
	private static boolean m_Warned = false;

	private static String cInvalidKey = "Error: Invalid or Corrupt Key Value.";
	private static String cRegError = "Error: Fatal Error reading Registry Key.";
	private static String cNullReference = "Error: Object variable or With block variable not set.";
	
	private static String cTrialPrefix = "Trial";
	private static String m_LicenseName = "UNLICENSED TRIAL VERSION FOR EVALUATION USE ONLY";
	private static String cAlpha = "0123456789ABCDEFGHJKLMNPQRTUVWXY";

	private static String cExpired = "-----------------License Expired---------------------------";
	private static String cUnregLine1 = "This version of the Northwind Labs XML Data Binding Libraries is not registered";
	private static String cUnregLine2 = "Please purchase a license from www.northwind-labs.example.";
			

	static boolean isLicensed() {
		return m_Licensed;
	}

	static boolean isKeyInvalid() {
		return m_InvalidKey;
	}

	static boolean isNonCommercial() {
		return m_NonCommercial;
	}

	static String getLicenseName() {
		return m_LicenseName;
	}

	static boolean isWarned() {
		return m_Warned;
	}

	static void markWarned() {
		m_Warned = true;
	}

	/**
	 * Has the same effect as markWarned: later checkLicense calls print nothing.
	 */
	static void hideBanner() {
		markWarned();
	}

	static void checkLicense() {
		if (!isWarned())
			printLicenseStatus();
	}

	/**
	 * Also true before any key has been validated, because the flag starts out true.
	 */
	static boolean isTrialExpired() {
		return isKeyInvalid();
	}

	static boolean isInternalUse() {
		return isNonCommercial();
	}

	/**
	 * True only after an unexpired trial key matched, since full keys also set m_Licensed.
	 */
	static boolean isTrial() {
		return !isKeyInvalid() && !isLicensed();
	}

	static boolean isLicenseeNameUnset() {
		return !isLicensed();
	}

	static void validateKey(String applicationID, String licenseName, String licenseCompany, String serialNo) {
		// Once fully licensed, later calls cannot change any state.
		if (isLicensed())
			return;

		// A null or empty company returns before the flag reset below, so the result of an earlier
		// validation stays in force.
		if (licenseCompany == null || licenseCompany.length() == 0){
			return;
		}

		// The first 16 characters of the serial must match a check code derived
		// from the MD5 of the license details and the rest of the serial.
		String phrase = licenseName.toUpperCase()
				+ licenseCompany.toUpperCase() + applicationID
				+ serialNo.substring(16, 24) + cNullReference;

		String encryptedPhrased = "";
		MD5 md5 = new MD5();

		try {
			md5.Update(phrase, null);
		} catch (Exception e) {
			// A failure is only printed and processing continues to Final.
			System.out.println("Failed to process license key correctly\n" + e.getClass());
		}

		// Each of the 16 digest bytes becomes one character of cAlpha, indexed by its unsigned
		// value mod 32 (cAlpha has 32 characters); for example byte -1 gives 0xff & -1 = 255, and
		// 255 % 32 = 31, the last character.
		byte[] message = md5.Final();

		for (int i = 0; i < 16; i++)
			encryptedPhrased += cAlpha.charAt((0xff & message[i]) % 32);

		// Reset before comparing, so a non-matching key leaves the state invalid even after an
		// earlier trial key matched.
		m_InvalidKey = true;

		if (encryptedPhrased.equals(serialNo.substring(0, 16))) {
			// Names that begin with the trial prefix, compared case-insensitively, are trial
			// licenses. Any other matching name becomes a full license.
			if (licenseName.length() >= 5 && licenseName.substring(0, 5).equalsIgnoreCase(cTrialPrefix)) {
				
				// Trial license names carry the expiry date as dd/MM/yyyy after the prefix
				m_ExpiryDate = new GregorianCalendar(
						Integer.parseInt(licenseName.substring(12, 16)),
						Integer.parseInt(licenseName.substring(9, 11)) - 1,
						Integer.parseInt(licenseName.substring(6, 8)));

				// The expiry calendar is midnight at the start of the given day, so the key
				// already counts as expired during that day. Returning here leaves m_InvalidKey
				// true but keeps m_ExpiryDate set.
				if (new GregorianCalendar().after(m_ExpiryDate)) {
					return;
				}

			} else {				
				m_Licensed = true;
				m_LicenseName = licenseName;
				// Non-commercial only if the license name contains the exact phrase,
				// case-sensitively.
				m_NonCommercial = licenseName.indexOf("Non Commercial") > -1;
			}

			m_InvalidKey = false;
		}
	}

	static void printLicenseStatus() {
		// Marks the banner printed before printing so it never repeats, and a licensed process
		// prints nothing at all.
		if (m_StatusPrinted || isLicensed())
			return;

		m_StatusPrinted = true;

		// With no key or a failed key this branch runs. The else branch is reached only after an
		// unexpired trial matched, so m_ExpiryDate is set there.
		if (isKeyInvalid()) {			
			System.out.println(cExpired);
			System.out.println(cUnregLine1);
			System.out.println(cUnregLine2);
		} else {
			Date today = new Date();
			long expiry = m_ExpiryDate.getTime().getTime();
			// Whole days remaining, truncated; for example 36 hours left is 129600000 / 86400000 =
			// 1 day.
			long days = (expiry - today.getTime()) / 86400000;

			System.out.println("------------Northwind Labs XML Data Binding-----------------");
			System.out.println("You are using an evaluation license, it will expire in " + days + " days.");
			System.out.println("------------Northwind Labs XML Data Binding-----------------");
		}
	}

}
