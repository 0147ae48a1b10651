package pl.alvenex.manager

/** The steps ReportManager hands to Room, one per schema version from 3 up to 14. */
val MIGRATION_3_4 = Migration3To4(3, 4)
val MIGRATION_4_5 = Migration4To5(4, 5)
val MIGRATION_5_6 = Migration5To6(5, 6)
val MIGRATION_6_7 = Migration6To7(6, 7)
val MIGRATION_7_8 = Migration7To8(7, 8)
val MIGRATION_8_9 = Migration8To9(8, 9)
val MIGRATION_9_10 = Migration9To10(9, 10)
val MIGRATION_10_11 = Migration10To11(10, 11)
val MIGRATION_11_12 = Migration11To12(11, 12)
val MIGRATION_12_13 = Migration12To13(12, 13)
val MIGRATION_13_14 = Migration13To14(13, 14)
