/*
 * Holds one advertisement's data for display: title, description, rating, price, up to four image
 * URLs, posting date, merchant and ad identifiers, and a location name with coordinates. The
 * eleven-argument constructor fills every text field except location. Location, latitude and
 * longitude can only be set through their setters. Getters return stored values as they are, with
 * no checks or conversion.
 */
package ke.co.m_safiri.m_safiri;

public class advert {
    /**
     * Latitude and Longitude are primitive doubles, so they read 0.0 until their setters run, and
     * that cannot be told apart from a real zero coordinate.
     */
    private double Latitude;
    private double Longitude;
    private String location;
    private String title;
    private String description;
    /**
     * Rating is stored as text, so no numeric range is enforced here.
     */
    private String rating;
    private String imageURL;
    /**
     * Price is also text, so getPrice returns it exactly as given and no arithmetic or currency
     * formatting happens in this class.
     */
    private String Price;
    private String adID;
    private String merchantID;
    private String adDate;
    private String imageURL_two;
    private String imageURL_three;
    private String imageURL_four;


    //Main contructor
    public advert(){}

    //Overloaded contructor
    public advert(String title,String description,String rating,String imageURL,String imageURL_two,String imageURL_three,String imageURL_four,String Price,String adDate,String merchantID,String adID) {
        // The argument order differs from the field order: the four image URLs come before Price,
        // and adDate comes before merchantID and adID. Because every argument is a String,
        // swapping two of them still compiles but stores the values in the wrong fields.
        this.title = title;
        this.description=description;
        this.rating=rating;
        this.imageURL=imageURL;
        this.Price=Price;
        this.adID=adID;
        this.merchantID=merchantID;
        this.adDate=adDate;
        this.imageURL_two=imageURL_two;
        this.imageURL_three=imageURL_three;
        this.imageURL_four=imageURL_four;

    }

    //Getters
    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getLocation() {
        return location;
    }

    public String getPrice() {
        return Price;
    }

    public String getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageURL_three() {
        return imageURL_three;
    }

    public String getImageURL_four() {
        return imageURL_four;
    }

    public String getAdDate() {
        return adDate;
    }

    public String getImageURL_two() {
        return imageURL_two;
    }

    public String getMerchantID() {return merchantID; }

    public String getAdID() {return adID; }

    //Setters

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setLatitude(double latitude) {
        // The parameter name differs from the capitalised field only by case, so the assignment
        // needs no this prefix.
        Latitude = latitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }


    public void setLocation(String location) {
        this.location = location;
    }

    public void setPrice(String price) {
        Price = price;
    }


    public void setRating(String rating) {
        this.rating = rating;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public void setImageURL_three(String imageURL_three) {
        this.imageURL_three = imageURL_three;
    }

    public void setAdDate(String adDate) {
        this.adDate = adDate;
    }


    public void setImageURL_two(String imageURL_two) {
        this.imageURL_two = imageURL_two;
    }


    public void setImageURL_four(String imageURL_four) {
        this.imageURL_four = imageURL_four;
    }
}
