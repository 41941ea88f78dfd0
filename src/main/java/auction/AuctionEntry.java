/*
 * Session-scoped JSF bean that holds one auction listing's brand, model and asking price, plus the
 * model choices offered for the selected brand. The constructor seeds those choices for the
 * default brand. brandChanged rebuilds them when the brand input changes, then jumps to rendering.
 * submit only prints the three values.
 */
package auction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

@ManagedBean(name="auctionEntry")
@SessionScoped
public class AuctionEntry implements Serializable {
	private String brand = "Gibson";
	private String model;
	private double askingPrice;
	
	private List<SelectItem> models = new ArrayList<SelectItem>();

	// Define model list for brands
	private String[] gibsonModels = { "Les Paul", "SG", "Firebird" };
	private String[] fenderModels = { "Stratocaster", "Telecaster", "Jaguar" };
	private String[] rickenbackerModels = { "330", "340", "360" };
	
	// Constructor
	public AuctionEntry() {
		// These match the default brand "Gibson", so the model choices agree with the brand before
		// any change event arrives.
		models.add(new SelectItem("Les Paul", "Les Paul"));
		models.add(new SelectItem("SG", "SG"));
		models.add(new SelectItem("Firebird", "Firebird"));
	}

	// Accessors
	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public double getAskingPrice() {
		return askingPrice;
	}

	public void setAskingPrice(double askingPrice) {
		this.askingPrice = askingPrice;
	}

	public List<SelectItem> getModels() {
		return models;
	}

	public void setModels(List<SelectItem> models) {
		this.models = models;
	}
		
	
	// Logic

	public void brandChanged(ValueChangeEvent evt) {
		String brand = (String) evt.getNewValue();
		String[] modelsForBrand;
		System.out.println("In brandChanged, value="+brand);
		
		// populate model list
		models.clear();
		// Any brand other than Gibson or Fender falls back to these models; e.g. "Fender" yields
		// Stratocaster, Telecaster and Jaguar.
		modelsForBrand = rickenbackerModels;
		if (brand.equals("Gibson")) {
			modelsForBrand = gibsonModels;
		}
		else if (brand.equals("Fender")) {
			modelsForBrand = fenderModels;
		}
		
		for (String aModel: modelsForBrand) {
			models.add(new SelectItem(aModel,aModel));
		}
		
		// Store the brand here, since renderResponse skips the model update phase
		setBrand(brand);

		// Skip straight to rendering the updated form
		FacesContext ctx = FacesContext.getCurrentInstance();
		ctx.renderResponse();
	}

	public String submit() {
		System.out.println("In submit");
		System.out.println("Brand="+brand);
		System.out.println("Model="+model);
		System.out.println("Price="+askingPrice);
		
		// A null outcome keeps JSF on the current view, so the form is shown again.
		return null;
	}

}
