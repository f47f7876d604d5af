/* Stand-in for the Tap goSell payment SDK (company.tap.gosellapi), which no registry here serves: an authorization, a charge held before capture. */
package company.tap.gosellapi.internal.api.models;

public class Authorize extends Charge {
}
