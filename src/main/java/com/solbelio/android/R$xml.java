/*
 * Holds the IDs of the app's XML resources, which code reads through calls such as
 * Resources.getXml.
 */
package com.solbelio.android;

public final class R$xml {
    public static int backup_rules = 2132279296;
    public static int data_extraction_rules = 2132279297;
    public static int filepaths = 2132279298;
    public static int new_app_file_paths = 2132279300;
    public static int preferences = 2132279301;

    private R$xml() {
    }
}
