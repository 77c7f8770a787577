/*
 * Holds the choices as twelve LiveData holders that the screens share. SelectListFragment and
 * ShipScheduleFragment get one instance per activity through ViewModelProviders. They write to it
 * with the setters from their spinner listeners and read it back with the getters, as
 * SelectListFragment.onClick does with selectedService. Each getter returns the holder itself, so
 * a caller can read getValue or observe it. Each setter calls setValue, which LiveData allows only
 * on the main thread.
 */
package app.http.ui;

import androidx.lifecycle.MutableLiveData;

/**
 * The choices shared by the screens of one activity, each held as an observable value.
 */
public class SearchViewModel {
    /**
     * SelectListFragment fills this with the entry of R.array.spinner_values at the chosen source
     * position, so it holds a code rather than a shown name.
     */
    public final MutableLiveData<String> sourceName = new MutableLiveData<>();
    public final MutableLiveData<String> destinationName = new MutableLiveData<>();
    public final MutableLiveData<String> category = new MutableLiveData<>();
    /**
     * Holds a shown port name, the source spinner's entry of R.array.spinner_items, whatever the
     * field name suggests.
     */
    public final MutableLiveData<String> destinationCode = new MutableLiveData<>();
    /**
     * Holds the shown name of the destination port, taken from R.array.spinner_items.
     */
    public final MutableLiveData<String> destinationId = new MutableLiveData<>();
    public final MutableLiveData<String> ticketNumber = new MutableLiveData<>();
    public final MutableLiveData<String> voyageSeat = new MutableLiveData<>();
    public final MutableLiveData<String> voyageCode = new MutableLiveData<>();
    public final MutableLiveData<String> voyageName = new MutableLiveData<>();
    public final MutableLiveData<String> voyageDate = new MutableLiveData<>();
    /**
     * A boxed Integer, so it reads null until ShipScheduleFragment reports a selection; after that
     * it holds the position in R.array.ship_list.
     */
    public final MutableLiveData<Integer> voyageId = new MutableLiveData<>();
    /**
     * SelectListFragment.onClick switches on this value. The string "ship_schedule" opens
     * ScheduleFragment, "seat_availability" opens ProductListFragment, and any other value opens
     * ProductDetailFragment.
     */
    public final MutableLiveData<String> selectedService = new MutableLiveData<>();

    public MutableLiveData<String> getSourceName() {
        return sourceName;
    }

    public void setSourceName(String value) {
        sourceName.setValue(value);
    }

    public MutableLiveData<String> getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String value) {
        destinationName.setValue(value);
    }

    public MutableLiveData<String> getCategory() {
        return category;
    }

    public void setCategory(String value) {
        category.setValue(value);
    }

    public MutableLiveData<String> getDestinationCode() {
        return destinationCode;
    }

    public void setDestinationCode(String value) {
        destinationCode.setValue(value);
    }

    public MutableLiveData<String> getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(String value) {
        destinationId.setValue(value);
    }

    public MutableLiveData<String> getTicketNumber() {
        return ticketNumber;
    }

    /**
     * Returns the value, so the caller can check it in the same expression.
     */
    public String setTicketNumber(String value) {
        ticketNumber.setValue(value);
        // Returns the argument itself, not the holder's value read back, so a null argument yields
        // null.
        return value;
    }

    public MutableLiveData<String> getVoyageSeat() {
        return voyageSeat;
    }

    public void setVoyageSeat(String value) {
        voyageSeat.setValue(value);
    }

    public MutableLiveData<String> getVoyageCode() {
        return voyageCode;
    }

    public void setVoyageCode(String value) {
        voyageCode.setValue(value);
    }

    public MutableLiveData<String> getVoyageName() {
        return voyageName;
    }

    public void setVoyageName(String value) {
        voyageName.setValue(value);
    }

    public MutableLiveData<String> getVoyageDate() {
        return voyageDate;
    }

    public void setVoyageDate(String value) {
        voyageDate.setValue(value);
    }

    public MutableLiveData<Integer> getVoyageId() {
        return voyageId;
    }

    public void setVoyageId(Integer value) {
        voyageId.setValue(value);
    }

    public MutableLiveData<String> getSelectedService() {
        return selectedService;
    }

    public void setSelectedService(String value) {
        selectedService.setValue(value);
    }
}
