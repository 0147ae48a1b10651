package pl.alvenex.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

@Entity
public class Report implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
    public int parentId;
    public int calibrationTimestamp;

    // timestamp w sekundach
    public int createdAt;
    public int updatedAt;
    public int isParent;

    public int sapl;
    public String comment;
    public String vin;
    public String model;
    public String brand;
    public String typeId;
    public String fuelType;
    public String power;
    public String capacity;
    public String year;

    @Deprecated
    public int carType;
    @Deprecated
    public String colors;
    @Deprecated
    public String colorsInside;
    @Deprecated
    public String timestamps;
    @Deprecated
    public String timestampsInside;
    public String data;
    public String dataInside;
    @Deprecated
    public String types;
    @Deprecated
    public String typesInside;
    @Deprecated
    public String interpretations;
    @Deprecated
    public String interpretationsInside;
    @Deprecated
    public String checked;
    @Deprecated
    public String checkedInside;
    @Deprecated
    @Nullable
    public String dataValues;
    @Deprecated
    @Nullable
    public String dataValuesInside;
    public float saplValue;
    public int saplPlace;
    public int saplModeInside;
    public int saplModeOutside;

    public int measurementUnit;
    public String unitOfMeasure;

    public boolean moduleInfo;
    public boolean moduleInside;
    public boolean moduleOutside;
    public boolean moduleTires;
    public boolean modulePhotos;
    public boolean moduleComment;
    public int tempReport;

    public String allFields;

    public String extraFields;

    public String tires;

    @Nullable
    public String project;

    @Nullable
    public String projectInside;

    public String pointsPack;
    public String pointsPackInside;

    @Ignore
    public boolean selected = false;

    public String serialNumberName;

    /**
     * New objects start at version 4, and getReportName switches to the id-based format below
     * version 3.
     */
    public int reportVersion = 4;

    public String type;

    public float saplValueOutside;
    public float saplValueInside;

    @Ignore
    public boolean isDemo;

    @Ignore
    public boolean editMode;
    @Ignore
    public Point lastSelectedPoint;
    @Ignore
    public Point lastSelectedInsidePoint;

    // Starsze raporty: nazwa z id; nowsze: oczyszczona nazwa i data utworzenia
    public String getReportName() {
        if (reportVersion < 3) {
            return "nexptg_" + id + ".pdf";
        } else {
            // Replaces each of \ / : * ? " < > | with an underscore, so "Car/Front" becomes
            // "Car_Front".
            String name = this.name.replaceAll("[\\\\/:*?\"<>|]", "_");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss", Locale.getDefault());
            // createdAt holds seconds. Multiplying by 1000L makes the product a long, because in
            // int arithmetic any value above 2147483 seconds would overflow.
            return name + " " + format.format(createdAt * 1000L) + ".pdf";
        }
    }

    @Override
    @NonNull
    public String toString() {
        return name;
    }
}
