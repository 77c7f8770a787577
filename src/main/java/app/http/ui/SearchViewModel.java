package app.http.ui;

import a.l.p;

/**
 * The choices shared by the screens of one activity, each held as an observable value.
 */
public class SearchViewModel {
    public final p<String> sourceName = new p<>();
    public final p<String> destinationName = new p<>();
    public final p<String> category = new p<>();
    public final p<String> destinationCode = new p<>();
    public final p<String> destinationId = new p<>();
    public final p<String> ticketNumber = new p<>();
    public final p<String> voyageSeat = new p<>();
    public final p<String> voyageCode = new p<>();
    public final p<String> voyageName = new p<>();
    public final p<String> voyageDate = new p<>();
    public final p<Integer> voyageId = new p<>();
    public final p<String> selectedService = new p<>();

    public p<String> getSourceName() {
        return sourceName;
    }

    public void setSourceName(String value) {
        sourceName.setValue(value);
    }

    public p<String> getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String value) {
        destinationName.setValue(value);
    }

    public p<String> getCategory() {
        return category;
    }

    public void setCategory(String value) {
        category.setValue(value);
    }

    public p<String> getDestinationCode() {
        return destinationCode;
    }

    public void setDestinationCode(String value) {
        destinationCode.setValue(value);
    }

    public p<String> getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(String value) {
        destinationId.setValue(value);
    }

    public p<String> getTicketNumber() {
        return ticketNumber;
    }

    /**
     * Returns the value, so the caller can check it in the same expression.
     */
    public String setTicketNumber(String value) {
        ticketNumber.setValue(value);
        return value;
    }

    public p<String> getVoyageSeat() {
        return voyageSeat;
    }

    public void setVoyageSeat(String value) {
        voyageSeat.setValue(value);
    }

    public p<String> getVoyageCode() {
        return voyageCode;
    }

    public void setVoyageCode(String value) {
        voyageCode.setValue(value);
    }

    public p<String> getVoyageName() {
        return voyageName;
    }

    public void setVoyageName(String value) {
        voyageName.setValue(value);
    }

    public p<String> getVoyageDate() {
        return voyageDate;
    }

    public void setVoyageDate(String value) {
        voyageDate.setValue(value);
    }

    public p<Integer> getVoyageId() {
        return voyageId;
    }

    public void setVoyageId(Integer value) {
        voyageId.setValue(value);
    }

    public p<String> getSelectedService() {
        return selectedService;
    }

    public void setSelectedService(String value) {
        selectedService.setValue(value);
    }
}
