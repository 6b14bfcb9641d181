/*
 * Holds one motion record as a mutable set of seventeen values: identifiers, name parts, text
 * fields and integer settings. Each value is kept as a String or Integer reference, so any of them
 * may be null. Callers either create an empty instance and fill it through setters, or pass every
 * value at once to the full constructor. Each field has exactly one getter and one setter, and
 * nothing is computed, validated or cross-checked between fields.
 */
package lib.dem.conference2012.models;

/**
 * Does not override equals or hashCode, so two instances holding identical values are still
 * unequal and count as separate entries in sets and maps.
 */
public class Motions {
    /**
     * The Integer fields are boxed, so an unset value is null rather than 0; assigning one of them
     * to an int variable unboxes it and throws NullPointerException when it is null.
     */
    private Integer motion_id;
    private String name;
    private String first_name;
    private String last_name;
    private String opinion;
    private String prefix;
    private String message;
    private String submissionMessage;
    private Integer randomised;
    private Integer after_randomisation;
    private Integer delegate_id;
    private Integer delegate_member_no;
    private Integer orderNR;
    private Integer parent_motion_id;
    private Integer parentNR;
    private Integer event_id;
    private Integer submissionEnabled;




    /**
     * Leaves all seventeen fields null; no field has to be set before the getters are called, and
     * each getter returns null until its setter has run.
     */
    public Motions(){

    }


    /**
     * Assigns each parameter to the field of the same name, with no defaults for null. The seven
     * parameters from name to submissionMessage are all Strings, and the nine from randomised to
     * submissionEnabled are all Integers, so swapped arguments still compile and silently land in
     * the wrong fields.
     */
    public Motions(Integer motion_id, String name, String first_name, String last_name, String opinion, String prefix, String message, String submissionMessage, Integer randomised, Integer after_randomisation, Integer delegate_id, Integer delegate_member_no, Integer orderNR, Integer parent_motion_id, Integer parentNR, Integer event_id, Integer submissionEnabled) {
        this.motion_id = motion_id;
        this.name = name;
        this.first_name = first_name;
        this.last_name = last_name;
        this.opinion = opinion;
        this.prefix = prefix;
        this.message = message;
        this.submissionMessage = submissionMessage;
        this.randomised = randomised;
        this.after_randomisation = after_randomisation;
        this.delegate_id = delegate_id;
        this.delegate_member_no = delegate_member_no;
        this.orderNR = orderNR;
        this.parent_motion_id = parent_motion_id;
        this.parentNR = parentNR;
        this.event_id = event_id;
        this.submissionEnabled = submissionEnabled;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    public String getSubmissionMessage() {
        return submissionMessage;
    }

    public void setSubmissionMessage(String submissionMessage) {
        this.submissionMessage = submissionMessage;
    }

    public Integer getMotion_id() {
        return motion_id;
    }

    public void setMotion_id(Integer motion_id) {
        this.motion_id = motion_id;
    }

    /**
     * Stored with no range check: 0, negatives and null are kept exactly as given and never
     * interpreted in this class.
     */
    public Integer getRandomised() {
        return randomised;
    }

    public void setRandomised(Integer randomised) {
        this.randomised = randomised;
    }

    public Integer getAfter_randomisation() {
        return after_randomisation;
    }

    public void setAfter_randomisation(Integer after_randomisation) {
        this.after_randomisation = after_randomisation;
    }

    public Integer getDelegate_id() {
        return delegate_id;
    }

    public void setDelegate_id(Integer delegate_id) {
        this.delegate_id = delegate_id;
    }

    public Integer getDelegate_member_no() {
        return delegate_member_no;
    }

    public void setDelegate_member_no(Integer delegate_member_no) {
        this.delegate_member_no = delegate_member_no;
    }

    public Integer getOrderNR() {
        return orderNR;
    }

    public void setOrderNR(Integer orderNR) {
        this.orderNR = orderNR;
    }

    /**
     * parent_motion_id and parentNR are set separately; nothing here keeps them consistent with
     * each other or with motion_id.
     */
    public Integer getParent_motion_id() {
        return parent_motion_id;
    }

    public void setParent_motion_id(Integer parent_motion_id) {
        this.parent_motion_id = parent_motion_id;
    }

    public Integer getParentNR() {
        return parentNR;
    }

    public void setParentNR(Integer parentNR) {
        this.parentNR = parentNR;
    }

    public Integer getEvent_id() {
        return event_id;
    }

    public void setEvent_id(Integer event_id) {
        this.event_id = event_id;
    }

    public Integer getSubmissionEnabled() {
        return submissionEnabled;
    }

    public void setSubmissionEnabled(Integer submissionEnabled) {
        this.submissionEnabled = submissionEnabled;
    }
}
