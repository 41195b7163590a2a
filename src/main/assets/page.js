// Filled in by PrivacyActivity once the page has loaded.
function setCompany(name) { var e = document.getElementsByClassName('company'); for (var i = 0; i < e.length; i++) e[i].textContent = name; }
function textModify(appName) { var e = document.getElementsByClassName('app'); for (var i = 0; i < e.length; i++) e[i].textContent = appName; }
