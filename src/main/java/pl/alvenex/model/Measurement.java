package pl.alvenex.model;

/** One gauge reading kept in the measurement history. */
public class Measurement {
    public int id;
    public String date;
    public long timestamp;
    public float value;
    public int valueInterpretation;
    public int materialType;
    public String materialTypeName;
    public int place;
    public int reportId;
}
