/*
 * Stand-in for the app's backend server (HttpUtil.baseUrl): the records the replacement server
 * keeps. Field names are the JSON keys the app sends and reads, so Gson reads the data file and
 * request bodies into them and writes them back as the app expects.
 */
package backend;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Model {
    private Model() {
    }

    /** The whole data file (backend/data.json). */
    static final class Data {
        String Prefix;
        Map<String, App> Apps;
        List<Stop> Stops;
        List<Line> Lines;
        List<Bus> Buses;
        List<BikeStation> BikeStations;
        List<Hint> Hints;
        List<Push> Pushes;
        List<Auction> Auctions;
        List<User> Users;
    }

    /** latestinfo record: update info and the DES key/iv parts. */
    static final class App {
        int Version;
        String Url;
        String UpdateList;
        String V1;
        String V2;
    }

    static final class Stop {
        int Id;
        String Name;
        String Rename;
        double Longitude;
        double Latitude;
        String StationType;
        String QrCode;
    }

    static final class Line {
        int Id;
        String Name;
        String LineType;
        String Remark;
        boolean IsRing;
        String IcCard;
        double Price;
        double NormalPrice;
        double SeasonPrice;
        String UpStartTime;
        String UpEndTime;
        String DownStartTime;
        String DownEndTime;
        /** Minutes between departures from the first stop, per direction. */
        int UpInterval;
        int DownInterval;
        /** Stop ids in travel order, per direction (a ring line has only Up, first stop = last stop). */
        List<Integer> Up;
        List<Integer> Down;
    }

    /** A bus on the road: it has last passed stop AfterIndex of its line direction and is Offset metres beyond it. */
    static final class Bus {
        String CarNumber;
        int LineId;
        int Direct;
        int AfterIndex;
        int Offset;
        int DriveState;
        int CongestionDegree;
    }

    static final class BikeStation {
        int Id;
        String Name;
        String Address;
        String AreaName;
        double Longitude;
        double Latitude;
        /** Docks in all. */
        int Count;
        /** Bikes there now (free docks = Count - Bikes). */
        int Bikes;
        String ServiceTime;
        String StationPhone;
        boolean IsAllDay;
        boolean PersonDuty;
    }

    static final class Hint {
        int Id;
        String Title;
        String Content;
        String Addtime;
    }

    static final class Push {
        int Id;
        String Content;
        String Time;
    }

    static final class Bid {
        String Phone;
        int Point;
        String Time;
    }

    static final class Auction {
        int Id;
        String Name;
        String Details;
        String ImagePath;
        int MinPoint;
        int UpDown;
        String StartTime;
        String EndTime;
        /** True once the winner has paid the points. */
        boolean Settled;
        List<Bid> Bids = new ArrayList<>();
    }

    static final class PointLog {
        int Operate;
        int Point;
        String Time;
        /** 1 = spent, 2 = earned (the `type` of GetPointLog). */
        int Type;
    }

    static final class FavLine {
        int Id;
        int LineId;
        String LineName;
        int Type;
        int Direct;
    }

    static final class FavStation {
        int Id;
        String Phone;
        int StationId;
        String StationName;
        int StationType;
        int Type;
        double Latitude;
        double Longitude;
    }

    static final class FavTransfer {
        int Id;
        String Phone;
        String StartName;
        String EndName;
        double StartLongitude;
        double StartLatitude;
        double EndLongitude;
        double EndLatitude;
        int GpsType;
        int Type;
    }

    /** Bus arrival reminder (到站提醒). RemindDay null = remind two stops ahead. */
    static final class BusRemind {
        int Id;
        int Hour;
        int Minute;
        Integer RemindDay;
        int State = 1;
        int LineId;
        String LineName;
        int Direct;
        String DirectName;
        int StationId;
        String StationName;
        int Index;
        String Sequence;
        String Phone;
        @SerializedName(value = "Type", alternate = {"type"})
        int Type;
        transient String lastFired;
        transient long createdAt;
    }

    /** Get-off reminder (下车提醒); Latitude/Longitude are the stop's. */
    static final class DownRemind {
        int Id;
        int LineId;
        String LineName;
        int Direct;
        String DirectName;
        int StationId;
        String StationName;
        int Distance;
        int State = 1;
        double Latitude;
        double Longitude;
        String Phone;
        @SerializedName(value = "Type", alternate = {"type"})
        int Type;
        transient String lastFired;
        transient long createdAt;
    }

    /** Bike reminder (自行车提醒). */
    static final class BikeRemind {
        int Id;
        int Hour;
        int Minute;
        Integer RemindDay;
        int State = 1;
        int StationId;
        String StationName;
        String StationAddress;
        String Sequence;
        String Phone;
        @SerializedName(value = "Type", alternate = {"type"})
        int Type;
        transient String lastFired;
        transient long createdAt;
    }

    /** One fired reminder. Type 1 bus arrival, 2 get-off, 3 bike. */
    static final class RemindLog {
        String Name;
        String StationName;
        String Time;
        int Type;
    }

    static final class User {
        String Phone;
        String Password;
        String Mail;
        String Key;
        String Sequence = "";
        Integer Sex;
        Integer Income;
        String Age;
        int Points;
        String LastSignIn;
        List<PointLog> PointLogs = new ArrayList<>();
        List<FavLine> FavLines = new ArrayList<>();
        List<FavStation> FavStations = new ArrayList<>();
        List<FavTransfer> FavTransfers = new ArrayList<>();
        List<BusRemind> BusReminds = new ArrayList<>();
        List<DownRemind> DownReminds = new ArrayList<>();
        List<BikeRemind> BikeReminds = new ArrayList<>();
        List<RemindLog> RemindLogs = new ArrayList<>();
    }
}
